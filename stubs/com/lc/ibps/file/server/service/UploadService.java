// Stand-in for the file server (not available here): stores each upload as ATTACH_PATH/<new id>.
package com.lc.ibps.file.server.service;

import java.io.File;
import java.util.UUID;

import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

import com.lc.ibps.base.web.util.AppFileUtil;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.file.persistence.entity.AttachmentPo;
import com.lc.ibps.file.server.api.IUploadService;

@Service
public class UploadService implements IUploadService {
	@Override
	public APIResult<AttachmentPo> uploadFile(MultipartFile file) throws Exception {
		AttachmentPo po = new AttachmentPo();
		po.setId(UUID.randomUUID().toString());
		new File(AppFileUtil.ATTACH_PATH).mkdirs();
		file.transferTo(new File(AppFileUtil.ATTACH_PATH, po.getId()));
		return new APIResult<AttachmentPo>(po);
	}
}

// Stand-in for the file server's IUploadService (not available here).
package com.lc.ibps.file.server.api;

import org.springframework.web.multipart.MultipartFile;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.file.persistence.entity.AttachmentPo;

public interface IUploadService {
	APIResult<AttachmentPo> uploadFile(MultipartFile file) throws Exception;
}

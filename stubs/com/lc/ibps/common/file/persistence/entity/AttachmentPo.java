// Stand-in for the file module's AttachmentPo (not available here).
package com.lc.ibps.common.file.persistence.entity;

import com.lc.ibps.base.framework.persistence.AbstractPo;

public class AttachmentPo extends AbstractPo<String> {
}

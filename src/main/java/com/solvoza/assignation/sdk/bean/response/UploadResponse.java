package com.solvoza.assignation.sdk.bean.response;

import java.io.Serializable;

/**
 * Reply to attaching an uploaded file; callers only wait for it.
 */
public class UploadResponse implements Serializable {
}

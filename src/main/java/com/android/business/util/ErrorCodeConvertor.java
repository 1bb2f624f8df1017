package com.android.business.util;

import com.android.business.exception.CommonErrorCode;

/**
 * Turns a native SDK result into the code a BusinessException carries. A code that
 * CommonErrorCode knows stays as it is; any other becomes DPSDK_RET_SYNC_FAIL.
 */
public class ErrorCodeConvertor {

    public static int convert(int nativeCode) {
        CommonErrorCode code = CommonErrorCode.getValue(nativeCode);
        return code == null ? CommonErrorCode.DPSDK_RET_SYNC_FAIL.getValue() : code.getValue();
    }
}

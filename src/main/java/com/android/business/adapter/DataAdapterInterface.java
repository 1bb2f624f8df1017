package com.android.business.adapter;

import com.android.business.entity.RecordInfo;
import com.android.business.exception.BusinessException;

import java.util.List;

/**
 * The platform calls the video screens make: set up, log in, query recordings, and the entity
 * handle that cameras carry.
 */
public interface DataAdapterInterface {

    void init(String adapteeClassName) throws BusinessException;

    void initServer(String ip, int port) throws BusinessException;

    void login(String userName, String password, String loginType, String clientMac, int clientType) throws BusinessException;

    /**
     * Lists the record files of a channel that overlap begin to end, both in seconds.
     */
    List<RecordInfo> queryRecord(String chnSncode, RecordInfo.RecordResource resource, RecordInfo.RecordEventType eventType,
                                 long beginTime, long endTime, RecordInfo.StreamType streamType) throws BusinessException;

    int getDPSDKEntityHandle() throws BusinessException;
}

package com.rallanex.did.service;

import com.rallanex.did.protocol.base.Toc;
import com.rallanex.did.protocol.base.TocBaseInfo;
import com.rallanex.did.protocol.request.TocMapArgs;
import com.rallanex.did.protocol.response.ResponseData;

/**
 * queryToc takes the version as a String here, while TocEngine.queryToc takes an int version.
 */
public interface TocService {

    /**
     * 在区块链上注册TOC
     */
    ResponseData<TocBaseInfo> registerToc(final TocMapArgs tocMapArgs);

    /**
     * 查询已经注册的TOC
     * @param tocId 数字凭证模板的tocId
     * @param version 数字凭证版本信息
     */
    ResponseData<Toc> queryToc(final Integer tocId, final String version);

}

/*
 * Abstraction for sending a WeChat pay request and returning the send result.
 */
package com.dalvavel.concepts.store

import com.tencent.mm.opensdk.modelpay.PayReq

interface WechatFacade {

    fun sendReq(req: PayReq): Boolean
}

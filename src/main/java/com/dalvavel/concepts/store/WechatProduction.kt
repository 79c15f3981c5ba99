/*
 * Implements WechatFacade by passing each PayReq straight to the wrapped IWXAPI and returning its
 * boolean result.
 */
package com.dalvavel.concepts.store

import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI

class WechatProduction(private val wxapi: IWXAPI) : WechatFacade {

    override fun sendReq(req: PayReq): Boolean {
        return wxapi.sendReq(req)
    }
}

/*
 * Identity function: invoke hands back the same NewInviteData it receives.
 */
package com.norritro.dfdg.business.invite

import com.norritro.dfdg.entity.NewInviteData

object NetworkNewPageData : (NewInviteData) -> NewInviteData {
    override fun invoke(data: NewInviteData): NewInviteData {
        return data
    }
}

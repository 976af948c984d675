/*
 * Identity function for barrage lists: invoke returns the very list instance it receives.
 */
package com.norritro.dfdg.business.invite

import com.norritro.dfdg.entity.BarrageModel

object NetworkListBarrage : (List<BarrageModel>) -> List<BarrageModel> {
    override fun invoke(data: List<BarrageModel>): List<BarrageModel> {
        return data
    }
}

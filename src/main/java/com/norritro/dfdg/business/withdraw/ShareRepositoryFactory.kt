/*
 * Supplies a new network-backed withdraw repository each time it is invoked.
 */
package com.norritro.dfdg.business.withdraw

class ShareRepositoryFactory : Function0<WithdrawRepository.Network> {
    override fun invoke() = WithdrawRepository.Network()
}

/*
 * Publishes a successful version-check entity to versionResult by setting its value directly, then
 * returns that same entity unchanged.
 */
package com.norritro.dfdg.business.update

import com.norritro.dfdg.entity.VersionCheckEntity

class VersionCheckSuccessHandler(private val viewModel: VersionCheckViewModel): (VersionCheckEntity) -> VersionCheckEntity {
    override fun invoke(entity: VersionCheckEntity): VersionCheckEntity {
        viewModel.versionResult.value=entity
        return entity
    }
}

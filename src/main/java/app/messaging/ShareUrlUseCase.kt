/*
 * Use case without parameters whose run returns the repository's shareUrl result unchanged, an
 * Either of Exception or ShareUrl.
 */
package app.messaging

import com.mivono.data_core.functional.Either
import com.mivono.data_core.interactor.UseCase
import com.norritro.dfdg.business.profile.ProfileRepository
import com.norritro.dfdg.entity.ShareUrl

class ShareUrlUseCase(val repository: ProfileRepository) : UseCase<ShareUrl, Unit>() {
    
    override suspend fun run(params: Unit): Either<Exception, ShareUrl> {
        return repository.shareUrl()
    }
}

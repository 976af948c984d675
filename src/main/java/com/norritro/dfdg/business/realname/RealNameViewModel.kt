/*
 * Declares an empty view model that adds nothing to BaseViewModel.
 */
package com.norritro.dfdg.business.realname

import com.mivono.base.vm.BaseViewModel

class RealNameViewModel : BaseViewModel() {}

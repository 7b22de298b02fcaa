/*
 * Links the profile fragment to its update-request holder.
 */
package com.calberio.enterprise.modules.profile

class ProfilePresenter(val profileFragment: ProfileFragment) {

    val updateProfileCaller: UpdateProfileCaller = UpdateProfileCaller()

}

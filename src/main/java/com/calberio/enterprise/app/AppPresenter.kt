package com.calberio.enterprise.app

/**
 * Open with no members, so subclasses inherit only the type.
 */
open class AppPresenter {
}

/*
 * Declares a Dialog subclass that adds no behaviour of its own.
 */
package com.calberio.enterprise.modules.logout

import android.app.Dialog

class LogoutDialog protected constructor() : Dialog(null)

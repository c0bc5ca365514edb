/*
 * Opened by the sign-up screen's log-in button; adds nothing to k_2.
 */
package `in`.oliveboard.prep.ui.component.login

import h.k_2

class LoginActivity : k_2()

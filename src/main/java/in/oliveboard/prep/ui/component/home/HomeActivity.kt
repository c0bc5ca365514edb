/*
 * Opened after sign-up or for a logged-in launch; adds nothing to k_2.
 */
package `in`.oliveboard.prep.ui.component.home

import h.k_2

class HomeActivity : k_2()

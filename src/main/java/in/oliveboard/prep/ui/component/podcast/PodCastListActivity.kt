/*
 * Target of the podcast notification's content intent; adds nothing to k_2.
 */
package `in`.oliveboard.prep.ui.component.podcast

import h.k_2

class PodCastListActivity : k_2()

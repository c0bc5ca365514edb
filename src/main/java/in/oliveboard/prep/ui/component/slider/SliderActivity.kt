/*
 * Adds no members of its own; all behaviour comes from k_2.
 */
package `in`.oliveboard.prep.ui.component.slider

import h.k_2

class SliderActivity : k_2()

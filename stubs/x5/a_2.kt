// Stand-in for the sign-in library's exception mapper.
package x5

class a_2

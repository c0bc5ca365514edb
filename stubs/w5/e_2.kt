// Stand-in for the sign-in library's API descriptor.
package w5

class e_2(val name: String)

// Stand-in for the sign-in service's OAuth scope.
package com.google.android.gms.common.api

data class Scope(val uri: String)

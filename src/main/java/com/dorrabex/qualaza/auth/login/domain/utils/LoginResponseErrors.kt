/*
 * Login error codes, each holding its own name as errorType.
 */
package com.dorrabex.qualaza.auth.login.domain.utils

enum class LoginResponseErrors(val errorType:String){
    LOGIN_001("LOGIN_001"),
    LOGIN_002("LOGIN_002"),
    LOGIN_003("LOGIN_003"),
}

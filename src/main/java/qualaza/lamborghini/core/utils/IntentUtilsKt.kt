@file:JvmName("IntentUtilsKt")

package qualaza.lamborghini.core.utils

const val POL_URL_DEV_UAT = "https://avl-demo.preowned-portal.example/*code/*searchresults/?"
const val POL_URL_PROD = "https://preowned.preowned-portal.example/*code/*searchresults/?"

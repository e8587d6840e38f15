/*
 * The environments that payment methods and CVV tokens are tagged with.
 */
package com.selnonex.olopay.data

enum class OloPayEnvironment {
    Production,
    Test,
}

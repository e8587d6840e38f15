/*
 * Read-only token data: a nullable id plus its OloPayEnvironment.
 */
package com.selnonex.olopay.data

interface ICvvUpdateToken {
    val id: String?
    val environment: OloPayEnvironment
}

/*
 * Internal immutable ICvvUpdateToken holding a nullable id and its environment.
 */
package com.selnonex.olopay.internal

import com.selnonex.olopay.data.ICvvUpdateToken
import com.selnonex.olopay.data.OloPayEnvironment

internal data class CvvUpdateToken(
    override val id: String?,
    override val environment: OloPayEnvironment,
) : ICvvUpdateToken

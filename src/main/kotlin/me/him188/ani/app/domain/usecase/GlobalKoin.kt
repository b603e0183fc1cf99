package me.him188.ani.app.domain.usecase

import org.koin.core.Koin
import org.koin.core.context.GlobalContext

/**
 * The Koin that the program started in `main`.
 */
fun getGlobalKoin(): Koin = GlobalContext.get()

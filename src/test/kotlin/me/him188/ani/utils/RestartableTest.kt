package me.him188.ani.utils

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.runTest
import me.him188.ani.utils.coroutines.flows.FlowRestarter
import me.him188.ani.utils.coroutines.flows.restartable

class RestartableTest {
    @Test
    fun `restart runs the flow again`() = runTest {
        val restarter = FlowRestarter()
        var runs = 0
        val flow = restartable(flow { emit(++runs) }, restarter)
        val collected = launch { assertEquals(listOf(1, 2), flow.take(2).toList()) }
        testScheduler.runCurrent()
        restarter.restart()
        collected.join()
    }
}

/*
 * Simple stacked layouts for person details: the page, the header and the section each place their
 * two slots in a Column, top to bottom.
 */
package me.him188.ani.app.ui.subject.person

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun PeopleDetailsPage(
    content: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    navigationIcon: @Composable () -> Unit = {},
) {
    Column(modifier) {
        // This defaults to an empty lambda, so with no navigation icon the content starts at the
        // top of the Column.
        navigationIcon()
        content()
    }
}

@Composable
fun PeopleDetailsHeader(
    name: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    subtitle: @Composable () -> Unit = {},
) {
    Column(modifier) {
        name()
        subtitle()
    }
}

@Composable
fun PeopleDetailsSection(
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    body: @Composable () -> Unit = {},
) {
    Column(modifier) {
        title()
        body()
    }
}

/*
 * Contract for supplying a container id as an Int.
 */
package site.brirolia.android.presentation.mvp.global.routing

interface ContainerIdProvider {

    val containerId: Int
}

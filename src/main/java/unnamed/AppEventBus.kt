package unnamed

import com.ellero.contenedor.utils.AppEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * App-wide events (new configurations saved) for the screens that are collecting them.
 */
object AppEventBus {
    private val mutableEvents = MutableSharedFlow<AppEvent>(extraBufferCapacity = 8)

    val events: SharedFlow<AppEvent> = mutableEvents.asSharedFlow()

    fun post(event: AppEvent) {
        mutableEvents.tryEmit(event)
    }
}

package unnamed

import androidx.work.Data

/**
 * Progress [Data] reported for the work spec with [workSpecId].
 */
class WorkSpecProgress(
    val workSpecId: String,
    val progress: Data)

package unnamed

import com.ellero.contenedor.dataclassmodels.BaseStatisticItem
import com.ellero.contenedor.dataclassmodels.StatisticItem

/**
 * A screen that collects the statistics of what it shows (impressions and a statistic item) and
 * sends them when it pauses. Each screen keeps the kinds it collects; the others are ignored.
 */
interface ImpressionCollector : java.io.Serializable {

    fun saveStatItem(item: StatisticItem) {}

    fun saveImpressionsItems(impressionItems: ArrayList<BaseStatisticItem>) {}

    fun saveMapImpressions(position: Int, impressionItems: ArrayList<BaseStatisticItem>) {}
}

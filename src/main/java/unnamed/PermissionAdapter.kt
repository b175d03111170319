package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.draralor.contenedor.R
import com.ellero.contenedor.dataclassmodels.PermissionObject

/**
 * The permissions the terms dialog lists: icon, title and description of each.
 */
class PermissionAdapter(private val permissions: List<PermissionObject>) :
    RecyclerView.Adapter<PermissionAdapter.PermissionViewHolder>() {

    class PermissionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.permission_icon)
        val title: TextView = view.findViewById(R.id.permission_title)
        val description: TextView = view.findViewById(R.id.permission_description)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PermissionViewHolder =
        PermissionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.permission_item, parent, false))

    override fun onBindViewHolder(holder: PermissionViewHolder, position: Int) {
        val permission = permissions[position]
        holder.title.text = permission.title
        holder.description.text = permission.description
        ImageLoader().load(permission.icon, holder.icon, R.drawable.default_ideas)
    }

    override fun getItemCount(): Int = permissions.size
}

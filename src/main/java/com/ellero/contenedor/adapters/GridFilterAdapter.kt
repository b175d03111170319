package com.ellero.contenedor.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import unnamed.CarouselListener
import unnamed.FilterItemBinding

/**
 * The category chips of the filter sheet: one text per category; a tap is handed to the listener
 * with the chip's text view.
 */
class GridFilterAdapter(private val listener: CarouselListener) :
    RecyclerView.Adapter<GridFilterAdapter.FilterViewHolder>() {

    private var categories: List<String> = emptyList()

    class FilterViewHolder(val binding: FilterItemBinding) : RecyclerView.ViewHolder(binding.root)

    fun setCategories(categories: List<String>) {
        this.categories = categories
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder =
        FilterViewHolder(FilterItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        holder.binding.filterItemTxt.text = categories[position]
        holder.binding.filterItemTxt.setOnClickListener { listener.onViewClicked(it) }
    }

    override fun getItemCount(): Int = categories.size
}

/*
 * Plain mutable holder for one widget statistics event; callers set fields directly.
 */
package com.draralor.contenedor.model;

public class StatisticsNewWidget {
    public Long date;
    public int buy_direct;
    public String id_item;
    public String action;
    public String name;

    public StatisticsNewWidget() {
    }
}

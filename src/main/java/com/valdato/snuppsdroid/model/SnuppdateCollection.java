/*
 * Marks a model that holds a changeable list of snuppdates.
 */
package com.valdato.snuppsdroid.model;

public interface SnuppdateCollection extends Model {

    ChangeModelList<Snuppdate> getSnuppdates();

}

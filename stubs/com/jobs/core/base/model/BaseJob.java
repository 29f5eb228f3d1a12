// Stand-in for the maker's settings-widget row descriptor base (com.jobs.core.base.model.BaseJob),
// not the real library: a row descriptor is known by the id of its row view.
package com.jobs.core.base.model;

public class BaseJob {

    private final int id;

    public BaseJob(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}

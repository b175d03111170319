/*
 * Background task that ignores its parameters, sets the data source's result to null and returns
 * null.
 */
package unnamed;

public class BackgroundJob extends JsonAsyncTask {
    public BackgroundJob(JsonAsyncTask.JsonSource jsonSource) {
        super(jsonSource);
    }

    @Override
    protected String doInBackground(Object... params) {
        this.dataSource.setResult(null);
        return null;
    }
}

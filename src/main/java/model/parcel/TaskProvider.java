/*
 * Supplies, through getTask, a Task that yields a TaskResult.
 */
package model.parcel;

public interface TaskProvider {
    tasks.Task<TaskResult> getTask();
}

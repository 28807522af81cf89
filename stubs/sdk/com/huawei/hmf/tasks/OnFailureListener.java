// Stand-in for Huawei HMF tasks (com.huawei.hmf.tasks.OnFailureListener), which is served only by Huawei's repository.
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}

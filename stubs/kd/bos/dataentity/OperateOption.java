// Stand-in for the platform's operation options: carries nothing here.
package kd.bos.dataentity;

public class OperateOption {

    public static OperateOption create() {
        return new OperateOption();
    }
}

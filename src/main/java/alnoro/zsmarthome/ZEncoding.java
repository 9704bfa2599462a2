/*
 * Base for coded home items: identity is the code followed by the num, used by equals and
 * hashCode, while ordering uses index alone, so two items can compare as equal in order yet be
 * unequal. E.g. code "2" and num "1" give coding "21".
 */
package alnoro.zsmarthome;

public abstract class ZEncoding implements IHome,Comparable<ZEncoding> {
    private int index;
    private String code;
    private String num;
    private String name;
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    /**
     * An unset name becomes "default" and is stored.
     */
    public String getName() {
        if (name == null) {
            name = "default";
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getCoding() {
        // A null code or num is written as "null".
        return getCode() + getNum();
    }

    @Override
    public String toString() {
        return code + num;
    }

    @Override
    public int hashCode() {
        return getCoding().hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ZEncoding)) {
            return false;
        }
        ZEncoding encoding = (ZEncoding) obj;
        if (getCoding().equals(encoding.getCoding())) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int compareTo(ZEncoding o) {
        // A null argument sorts before this object.
        if (o == null) {
            return 1;
        }
        return getIndex() - o.getIndex();
    }
}

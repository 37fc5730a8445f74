package square;

/**
 * What a detail page shows: the item's id and mId (the post, photo or comment), the content kind
 * (fun: 2 square post, 3 article, 301/302 album photos) and the detail type ("504": the thread of a
 * comment, whose mId is queryParentMId).
 */
public class SquareInfo {
    private int id;
    private String mId;
    private int fun;
    private String detailType;
    private String queryParentMId;

    public int getId() {
        return id;
    }

    public SquareInfo setId(int id) {
        this.id = id;
        return this;
    }

    public String getmId() {
        return mId;
    }

    public SquareInfo setmId(String mId) {
        this.mId = mId;
        return this;
    }

    public int getFun() {
        return fun;
    }

    public SquareInfo setFun(int fun) {
        this.fun = fun;
        return this;
    }

    public String getDetailType() {
        return detailType;
    }

    public SquareInfo setDetailType(String detailType) {
        this.detailType = detailType;
        return this;
    }

    public String getQueryParentMId() {
        return queryParentMId;
    }

    public SquareInfo setQueryParentMId(String queryParentMId) {
        this.queryParentMId = queryParentMId;
        return this;
    }
}

package search.data.db.entity;

/**
 * One search history entry: the keyword and the search tab type it was searched under.
 */
public class SearchHist {

    public String name;
    public String type;
}

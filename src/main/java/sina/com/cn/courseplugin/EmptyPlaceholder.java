/*
 * Declares an empty package-private class with no members.
 */
package sina.com.cn.courseplugin;

class EmptyPlaceholder{
}

/*
 * Holds the round history kept in ScoreBoardModel's terroristMatchHistory field, split into one
 * array per half and read and written only through plain accessors.
 */
package com.garrarix.cslive.cslive.parser.SocketModel;

public class TerroristMatchHistory
{
    private FirstHalf[] firstHalf;

    private SecondHalf[] secondHalf;

    public FirstHalf[] getFirstHalf ()
    {
        return firstHalf;
    }

    public void setFirstHalf (FirstHalf[] firstHalf)
    {
        this.firstHalf = firstHalf;
    }

    public SecondHalf[] getSecondHalf ()
    {
        return secondHalf;
    }

    public void setSecondHalf (SecondHalf[] secondHalf)
    {
        this.secondHalf = secondHalf;
    }

    @Override
    public String toString()
    {
        // Each array concatenates as its type and identity hash rather than its contents; an unset
        // half shows as null.
        return "ClassPojo [firstHalf = "+firstHalf+", secondHalf = "+secondHalf+"]";
    }
}

package com.garrarix.cslive.cslive.parser.SocketModel;

/**
 * One round of a side's history in the second half, as the scoreboard message carries it.
 */
public class SecondHalf
{
}

/*
 * One player's record: name, genius score, unlocked difficulties, best scores and times per game
 * and difficulty, and the days of daily training with their per-category scores. Engine keeps up
 * to DeviceConstants.MAXIMUM_PROFILES of them and writes each as one RMS record.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class Profile
{
	public String name;
	/**
	 * The sum of the best score of every game and difficulty, so it only grows.
	 */
	public int geniusScore;
	public boolean[][] GAME_UNLOCKED = new boolean[GameWorld.NUM_GAMES][3];
	public int numTotalActivitiesPlayed;
	public int triviaToShow;
	public int[] numMedals = new int[3];
	public int[][] bestScores = new int[GameWorld.NUM_GAMES][3];
	/**
	 * Best bonus game times in ms per game and difficulty; 0 when none.
	 */
	public int[][] bestTimes = new int[GameWorld.NUM_GAMES][3];
	/**
	 * One entry per day trained: the date as yyyymmdd, then the four category scores in percent.
	 */
	public Vector dailyScores = new Vector();
	/**
	 * CrossPix's solved bits, best times and lives per puzzle slot, kept for this player.
	 */
	public short[] crossPixComplete = new short[CrossPix.bfPuzzleComplete.length];
	public int[] crossPixBestTime = new int[CrossPix.bfPuzzleBestTime.length];
	public int[] crossPixBestLives = new int[CrossPix.bfPuzzleBestLives.length];

	public Profile(String name)
	{
		this.name = name;
		for (int i = 0; i < GameWorld.NUM_GAMES; i++)
		{
			GAME_UNLOCKED[i][0] = true;
		}
		// The bonus games have no unlock rule, so every difficulty is open.
		for (int i = 0; i < GameWorld.NUM_BONUS_GAMES; i++)
		{
			GAME_UNLOCKED[GameWorld.BONUS_GAMES[i]][1] = GAME_UNLOCKED[GameWorld.BONUS_GAMES[i]][2] = true;
		}
	}

	public void addActivityScore(int game, int score, int medal)
	{
		numTotalActivitiesPlayed++;
		if (medal >= 0)
		{
			numMedals[medal]++;
		}
	}

	public void updateGameScore(int game, int difficulty, int score)
	{
		if (score > bestScores[game][difficulty])
		{
			geniusScore += score - bestScores[game][difficulty];
			bestScores[game][difficulty] = score;
		}
	}

	public void updateBonusGameScore(int game, int difficulty, int millis)
	{
		if (bestTimes[game][difficulty] == 0 || millis < bestTimes[game][difficulty])
		{
			bestTimes[game][difficulty] = millis;
		}
	}

	public void addDailyScore(int[] scores)
	{
		int[] day = new int[5];
		day[0] = Engine.today();
		System.arraycopy(scores, 0, day, 1, 4);
		dailyScores.addElement(day);
	}

	/**
	 * The entry for the given yyyymmdd date, or null when that day was not trained.
	 */
	public int[] getDay(int date)
	{
		for (int i = 0; i < dailyScores.size(); i++)
		{
			int[] day = (int[])dailyScores.elementAt(i);
			if (day[0] == date)
			{
				return day;
			}
		}
		return null;
	}

	public void write(DataOutputStream out) throws IOException
	{
		out.writeUTF(name);
		out.writeInt(geniusScore);
		out.writeInt(numTotalActivitiesPlayed);
		out.writeInt(triviaToShow);
		for (int i = 0; i < 3; i++)
		{
			out.writeInt(numMedals[i]);
		}
		for (int g = 0; g < GameWorld.NUM_GAMES; g++)
		{
			for (int d = 0; d < 3; d++)
			{
				out.writeBoolean(GAME_UNLOCKED[g][d]);
				out.writeInt(bestScores[g][d]);
				out.writeInt(bestTimes[g][d]);
			}
		}
		out.writeInt(dailyScores.size());
		for (int i = 0; i < dailyScores.size(); i++)
		{
			int[] day = (int[])dailyScores.elementAt(i);
			for (int j = 0; j < 5; j++)
			{
				out.writeInt(day[j]);
			}
		}
		for (int i = 0; i < crossPixComplete.length; i++)
		{
			out.writeShort(crossPixComplete[i]);
		}
		for (int i = 0; i < crossPixBestTime.length; i++)
		{
			out.writeInt(crossPixBestTime[i]);
			out.writeInt(crossPixBestLives[i]);
		}
	}

	public static Profile read(DataInputStream in) throws IOException
	{
		Profile p = new Profile(in.readUTF());
		p.geniusScore = in.readInt();
		p.numTotalActivitiesPlayed = in.readInt();
		p.triviaToShow = in.readInt();
		for (int i = 0; i < 3; i++)
		{
			p.numMedals[i] = in.readInt();
		}
		for (int g = 0; g < GameWorld.NUM_GAMES; g++)
		{
			for (int d = 0; d < 3; d++)
			{
				p.GAME_UNLOCKED[g][d] = in.readBoolean();
				p.bestScores[g][d] = in.readInt();
				p.bestTimes[g][d] = in.readInt();
			}
		}
		for (int n = in.readInt(); n > 0; n--)
		{
			int[] day = new int[5];
			for (int j = 0; j < 5; j++)
			{
				day[j] = in.readInt();
			}
			p.dailyScores.addElement(day);
		}
		for (int i = 0; i < p.crossPixComplete.length; i++)
		{
			p.crossPixComplete[i] = in.readShort();
		}
		for (int i = 0; i < p.crossPixBestTime.length; i++)
		{
			p.crossPixBestTime[i] = in.readInt();
			p.crossPixBestLives[i] = in.readInt();
		}
		return p;
	}
}

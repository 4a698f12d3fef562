/*
 * Holds the origin, destination, comment and score of a request. getComment replaces a null or
 * empty comment with an empty string and stores it, so it never returns null.
 */
package unnamed;

import android.text.TextUtils;

public class RequestDetails {

  private String origin;
  private String destination;
	private String comment;

  private Integer score;


  public String getOrigin() {
    return origin;
  }

  public String getDestination() {
    return destination;
  }

  public void setScore(Integer score) {
    this.score = score;
  }

  public void setOrigin(String origin) {
    this.origin = origin;
  }

  public void setDestination(String destination) {
    this.destination = destination;
  }

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getComment() {
		if (TextUtils.isEmpty(comment))
			comment = "";
		return comment;
	}
}

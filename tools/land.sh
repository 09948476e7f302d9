#!/usr/bin/env bash
# Lands the current branch of a worktree on main (/work/main) by fast-forward, under a lock.
# Before: commit, merge main into the branch, and see .ci/run green. If main moved meanwhile,
# this fails: merge main again, run .ci/run again, and retry.
set -euo pipefail
br=$(git rev-parse --abbrev-ref HEAD)
[ -z "$(git status --porcelain)" ] || { echo "commit first"; exit 1; }
exec 9>/work/land.lock
flock 9
git -C /work/main merge --ff-only "$br"
